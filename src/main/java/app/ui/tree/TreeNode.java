/*
 * Adds keyboard navigation and selection save and restore on top of NodeBase, with the selection
 * flag held by the owner component. Key handling runs the base handler first. Arrows then move
 * between the parent, this node and the first child, and the action key calls handleKeyAction.
 */
package app.ui.tree;

import app.config.DebugFlags;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

public abstract class TreeNode extends NodeBase {
   public TreeNode(String name) {
      super(name);
   }

   public void attachListeners() {
      super.attachListeners();
      this.owner.addMouseListener(new NodeMouseListener(this));
   }

   protected void handleKeyPressed(KeyEvent event) {
      boolean busy = NodeState.busy;
      super.handleKeyPressed(event);

      // while busy, the left-arrow key code is passed to the action handler instead
      int actionKey = KeyEvent.VK_LEFT;
      if(!busy) {
         // left arrow
         if(event.getKeyCode() == KeyEvent.VK_LEFT) {
            if(this.isLeaf()) {
               // On a leaf, left selects the parent; on a branch, it clears this node's selection
               // instead.
               this.selector.select(this.getParentNode());
            } else {
               this.setSelected(false);
            }
         }

         // right arrow
         if(event.getKeyCode() == KeyEvent.VK_RIGHT && !this.isLeaf()) {
            // Right on a selected branch moves to childAt(0, 1) if that exists. On an unselected
            // branch it selects this node first.
            if(this.isSelected()) {
               BranchNode child = this.childAt(0, 1);
               if(child != null) {
                  this.selector.select(child);
               }
            } else {
               this.setSelected(true);
            }
         }

         // enter
         actionKey = KeyEvent.VK_ENTER;
      }

      if(event.getKeyCode() == actionKey) {
         this.handleKeyAction(event);
      }

      // busy holds the value read before handling, so with DebugFlags enabled each key press flips
      // NodeState.busy.
      if(DebugFlags.enabled) {
         NodeState.busy = !busy;
      }

   }

   public void handleKeyAction(KeyEvent event) {
   }

   public void handleMouse(MouseEvent event) {
   }

   public boolean isSelected() {
      return this.owner == null?false:this.owner.isSelected();
   }

   /**
    * Appends each selected direct child's toString and a semicolon. For example, with children a
    * and c selected the result is a;c; and with none selected it is empty.
    */
   public String serializeSelection() {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < this.getChildCount(); ++i) {
         TreeNode child = this.getChild(i);
         if(child.isSelected()) {
            buffer.append(child + ";");
         }
      }

      return buffer.toString();
   }

   public void setSelected(boolean selected) {
      this.owner.setSelected(selected);
   }

   public void refreshSelection() {
      this.restoreSelection(this.serializeSelection());
   }

   /**
    * A null state is ignored, and tokens that findChild cannot resolve are skipped. So
    * restoreSelection(serializeSelection()) reselects the children that were selected.
    */
   public void restoreSelection(String state) {
      if(state != null) {
         StringTokenizer tokenizer = new StringTokenizer(state, ";");

         while(tokenizer.hasMoreTokens()) {
            BranchNode node = this.findChild(tokenizer.nextToken());
            if(node != null) {
               node.setSelected(true);
            }
         }
      }

   }
}
