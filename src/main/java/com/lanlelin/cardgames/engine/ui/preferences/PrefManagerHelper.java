package com.lanlelin.cardgames.engine.ui.preferences;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * Helper class to access hidden Preference manager methods through reflection.
 */
@SuppressWarnings("unchecked")
public final class PrefManagerHelper
{
   /**
    * Helper map containing helpers associated to active preference managers.
    */
   private static final WeakHashMap instances = new WeakHashMap();

   /**
    * The {@code getActivity} method from PreferenceManager.
    */
   private static final Method getActivityMethod;

   /**
    * The {@code getNextRequestCode} from PreferenceManager.
    */
   private static final Method getNextRequestCodeMethod;

   /**
    * The {@code registerOnActivityResultListener} from PreferenceManager.
    */
   private static final Method registerActivityResultMethod;

   /**
    * The {@code registerOnActivityDestroyListener} from PreferenceManager.
    */
   private static final Method registerActivityDestroyMethod;
   /**
    * Lookups run once, at class load. If any method is missing, initialisation fails, and every
    * later use of the class throws NoClassDefFoundError.
    */
   static
   {
      try
      {
         getActivityMethod = PreferenceManager.class.getDeclaredMethod("getActivity");
         // Needed because these PreferenceManager methods are not public.
         getActivityMethod.setAccessible(true);

         getNextRequestCodeMethod = PreferenceManager.class.getDeclaredMethod("getNextRequestCode");
         getNextRequestCodeMethod.setAccessible(true);

         registerActivityResultMethod = PreferenceManager.class.getDeclaredMethod("registerOnActivityResultListener", new Class[]
         { PreferenceManager.OnActivityResultListener.class });
         registerActivityResultMethod.setAccessible(true);

         registerActivityDestroyMethod = PreferenceManager.class.getDeclaredMethod("registerOnActivityDestroyListener", new Class[]
         { PreferenceManager.OnActivityDestroyListener.class });
         registerActivityDestroyMethod.setAccessible(true);

      }
      catch (final Exception ex)
      {
         throw new RuntimeException("Can't initialize PrefManagerHelper", ex);
      }
   }

   /**
    * The preference manager wrapped instance.
    */
   private final PreferenceManager prefManager;

   /**
    * Creates a new helper for the specified Preference manager instance.
    * 
    * @param prefManager
    *           the preference manager instance.
    */
   public PrefManagerHelper(final PreferenceManager prefManager)
   {
      // Fails at construction rather than at the first reflective call.
      if (prefManager == null)
      {
         throw new NullPointerException("prefManager can't be null");
      }

      this.prefManager = prefManager;

      // A later helper for the same manager replaces the earlier entry. AboutPreference creates a
      // new helper on every click. Held weakly, so the entry does not keep its manager alive.
      instances.put(prefManager, new WeakReference(this));
   }

   /**
    * Returns the activity owning the preference manager instance.
    * 
    * @return the counterpart of the inaccessible {@code getActivity()} method
    *         at the Preference manager class.
    */
   public final Activity getActivity()
   {
      try
      {
         return (Activity) getActivityMethod.invoke(prefManager);
      }
      catch (final Exception e)
      {
         // Reflective failures, including exceptions thrown by getActivity itself, are rethrown
         // unchecked, so callers need no try block.
         throw new RuntimeException(e);
      }
   }

}
