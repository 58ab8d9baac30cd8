/*
 * Node attached with a null parent to the given Container and selected as soon as it is built. Its
 * title is unmasked in the static block before any constructor runs. The priority is fixed at -1,
 * and onUpdate does nothing.
 */
package app.ui.tree;

import app.client.gui.view.tree.Container;

public class LeafNode extends BranchNode {
   private static final String title;
   public LeafNode(Container container) {
      super(title);
      this.attach((BranchNode)null, container);
      // Goes through BranchNode.setSelected, which also refreshes. That refresh returns early
      // unless owner, view and selector are all set.
      this.setSelected(true);
   }

   public void onUpdate() {
   }

   public int getPriority() {
      return -1;
   }

   static {
      // the title is stored XOR-masked and unmasked once on class load
      char[] chars = "".toCharArray();
      int i = 0;

      do {
         int key;
         switch(i % 5) {
         case 0:
            key = 41;
            break;
         case 1:
            key = 96;
            break;
         case 2:
            key = 34;
            break;
         case 3:
            key = 124;
            break;
         default:
            key = 100;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      } while(i < chars.length);

      title = (new String(chars)).intern();
   }
}
