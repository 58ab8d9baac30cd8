/*
 * Tree node whose children are BranchNode instances, walked by name to refresh or remove them.
 * Children match when child.equals(name) holds for a String name. Any match ends in a refresh of
 * the parent, which pushes state to the owner and view. NodeState.busy cuts the bulk refresh down
 * to the first child.
 */
package app.ui.tree;

import app.util.ErrorLog;

import java.awt.Color;

public abstract class BranchNode extends TreeNode {
   private static final String[] texts;
   public BranchNode(String name) {
      super(name);
   }

   /**
    * A null name matches every child, and recursive descends into any child that has children. For
    * example, with children a and b and name b, only b is refreshed, then this node is refreshed
    * because found is set.
    */
   public void applyToChildren(String name, boolean recursive, boolean updateOwner, boolean reveal) {
      boolean busy = NodeState.busy;
      boolean found = false;
      BranchNode[] children = this.getChildren();
      if(busy) {
         // in busy mode only the first child is refreshed
         if(children.length > 0) {
            children[0].refresh(updateOwner, reveal);
         }

         return;
      }

      for(int i = 0; i < children.length; ++i) {
         try {
            BranchNode child = children[i];
            if(child != null) {
               if(name == null || child.equals(name)) {
                  found = true;
                  child.refresh(updateOwner, reveal);
               }

               if(recursive && child.hasChildren()) {
                  child.applyToChildren(name, recursive, updateOwner, reveal);
               }
            }
         } catch (Exception e) {
            // The log message names this node and the failing child. The loop then stops, so later
            // children are not visited, but an earlier match still refreshes this node.
            ErrorLog.log(new StringBuffer().append(texts[0]).append(this).append(texts[1]).append(children[i]).toString(), e);
            break;
         }
      }

      if(found) {
         this.refresh(updateOwner, reveal);
      }
   }

   /**
    * Removes every matching child at any depth and returns true if any removal happened here or
    * below. Each node that lost a child refreshes once, with updateOwner set.
    */
   public boolean removeChild(String name) {
      boolean removed = false;
      BranchNode[] children = this.getChildren();

      for(int i = 0; i < children.length; ++i) {
         if(children[i] != null) {
            if(children[i].equals(name)) {
               this.removeNode(children[i]);
               removed = true;
            } else if(children[i].hasChildren() && children[i].removeChild(name)) {
               removed = true;
            }
         }
      }

      if(removed) {
         this.refresh(true, false);
      }

      return removed;
   }

   /**
    * Does nothing and returns false unless owner, view and selector are all set. Otherwise it
    * pushes canExpand to the owner, optionally updates the owner view, and scrolls this node into
    * view.
    */
   public boolean refresh(boolean updateOwner, boolean reveal) {
      if(this.owner != null) {
         if(this.view != null) {
            if(this.selector != null) {
               boolean expandable = this.canExpand();
               if(updateOwner && this.owner != null) {
                  this.owner.updateView();
               }

               if(this.owner != null) {
                  this.owner.setExpandable(expandable);
               }

               if(reveal) {
                  this.view.ensureVisible(this);
               }

               return true;
            }
         }
      }

      return false;
   }

   public Color getDefaultColor() {
      return Color.black;
   }

   public void setSelected(boolean selected) {
      super.setSelected(selected);
      this.refresh(true, false);
   }

   /**
    * Refreshes this node before its children, depth first, with no name filter and regardless of
    * NodeState.busy.
    */
   public void refreshRecursive(boolean updateOwner, boolean reveal) {
      this.refresh(updateOwner, reveal);
      if(this.hasChildren()) {
         BranchNode[] children = this.getChildren();

         for(int i = 0; i < children.length; ++i) {
            children[i].refreshRecursive(updateOwner, reveal);
         }
      }

   }

   public String describe() {
      return new StringBuffer().append(texts[2]).append(this).toString();
   }

   // texts are stored XOR-masked and unmasked once on class load
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      int i = 0;

      do {
         int key;
         // The key cycles by character position modulo 5: index 0 uses 25, index 1 uses 85, and
         // index 5 starts over at 25.
         switch(i % 5) {
         case 0:
            key = 25;
            break;
         case 1:
            key = 85;
            break;
         case 2:
            key = 80;
            break;
         case 3:
            key = 70;
            break;
         default:
            key = 125;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      } while(i < chars.length);

      return (new String(chars)).intern();
   }

   static {
      String[] decoded = new String[3];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      texts = decoded;
   }
}
