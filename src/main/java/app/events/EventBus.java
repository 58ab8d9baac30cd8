/*
 * Keeps a static list of Listener objects and passes InputListener values to them. A new listener
 * is first given each input held in Preferences.inputListeners. dispatch then hands one input to
 * the registered listeners in the order they were added.
 */
package app.events;

import app.client.input.listener.InputListener;
import app.client.prefs.Preferences;
import app.config.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
   private static List listeners = new ArrayList();
   public static boolean stopAfterFirst;
   public static void addListener(Listener listener) {
      // The flag is read once per call. When it is set, only the first input is replayed and
      // DebugFlags.enabled flips; with no inputs nothing flips.
      boolean stop = stopAfterFirst;
      listeners.add(listener);
      InputListener[] inputs = (InputListener[])Preferences.inputListeners.values().toArray(new InputListener[0]);
      int i = 0;

      while(i < inputs.length) {
         listener.accept(inputs[i]);
         ++i;
         if(stop) {
            DebugFlags.enabled = !DebugFlags.enabled;
            break;
         }
      }

   }

   public static void removeListener(Listener listener) {
      listeners.remove(listener);
   }

   public static void dispatch(InputListener input) {
      boolean stop = stopAfterFirst;
      int i = 0;

      while(i < listeners.size()) {
         ((Listener)listeners.get(i)).accept(input);
         ++i;
         if(stop) {
            break;
         }
      }

   }
}
