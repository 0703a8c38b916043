/*
 * Removes a fragment's back-stack record from the middle of a FragmentManager's stack by reaching
 * into its private fields and methods through reflection. performRemoveFragment finds the record
 * by name and passes that record's mIndex to removeBackStackEntry. removeBackStackEntry renumbers
 * the later records and fragments, removes the record, moves the fragment to a free slot, and
 * destroys and detaches it. When the stack is short or the index is the top, it falls back to
 * popBackStack. Two helpers read and write fields by name; they print any exception and return
 * null or do nothing instead.
 */
package vn.com.mimenix.projectbase.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FragmentUtil {
  private static final String TAG = FragmentUtil.class.getSimpleName();
  private static FragmentUtil instant;

  private FragmentUtil() {
    super();
  }

  /**
   * Created lazily; the second null check inside the lock stops two threads from each creating an
   * instance.
   */
  public static FragmentUtil getInstant() {
    if (instant == null) {
      synchronized (FragmentUtil.class) {
        if (instant == null) {
          instant = new FragmentUtil();
        }
      }
    }
    return instant;
  }

  /**
   * Remove Fragment out of backStack index
   * 
   * @param index
   * @param fm
   */
  public void removeBackStackEntry(int index, FragmentManager fm) {
    // Reads the private back-stack list from the manager's runtime class.
    final ArrayList<FragmentManager.BackStackEntry> mBackStack = (ArrayList<FragmentManager.BackStackEntry>) getValueFromField(fm.getClass(), fm, "mBackStack");

    // Needs at least three records, since size minus one must be above one. With two records, for
    // example, the top record is popped whatever the index is.
    if (mBackStack.size() - 1 > 1) {
      // Removing the top record is the same as an ordinary pop.
      if (mBackStack.size() - 1 != index) {
        // An index outside the back stack returns without changing anything.
        if (mBackStack.size() > index && index >= 0) {
          synchronized (fm) {
            List<Fragment> activeFragments = fm.getFragments();
            // The index must also fall within the manager's fragment list and point to a non-null
            // fragment.
            if (index >= 0 && index < activeFragments.size() && activeFragments.get(index) != null) {
              String log;
              int i = index;
              // Renumbers each later fragment and record to one less. For example, with index 2
              // and sizes 5 and 4, Len is 4, so positions 2 and 3 get mIndex 1 and 2.
              final int Len = Math.min(mBackStack.size(), activeFragments.size());
              FragmentManager.BackStackEntry backStackEntry;
              Fragment fragment;
              for (; i < Len; i++) {
                log = "Reseting mIndex of " + i + " to " + (i - 1);
                fragment = activeFragments.get(i);
                backStackEntry = mBackStack.get(i);
                if (fragment != null) {
                  setValueToField(Fragment.class, activeFragments.get(i), "mIndex", i - 1);
                  if (backStackEntry != null) {
                    setValueToField(null, mBackStack.get(i), "mIndex", i - 1);
                  } else {
                    log = "BackStackEntry for index " + i + " is null";
                  }
                } else {
                  log = "Fragment for index " + i + " is null";
                }
              }
              // The index is below the top, so after the removal a record still sits at index.
              // That record takes the removed record's "removed" value on its head and tail
              // operations.
              backStackEntry = mBackStack.remove(index);
              Object o1 = getValueFromField(null, getValueFromField(null, backStackEntry, "mHead"), "removed");
              setValueToField(null, getValueFromField(null, mBackStack.get(index), "mHead"), "removed", o1);
              setValueToField(null, getValueFromField(null, mBackStack.get(index), "mTail"), "removed", o1);
              fragment = activeFragments.get(index);
              try {

                // Destroys the fragment through Fragment's private performDestroy.
                Method method = Fragment.class.getDeclaredMethod("performDestroy");
                method.setAccessible(true);
                method.invoke(fragment);
                List<Integer> mAvailBackStackIndices = ((List<Integer>) getValueFromField(fm.getClass(), fm, "mAvailBackStackIndices"));
                List<FragmentManager.BackStackEntry> mBackStackIndices = ((List<FragmentManager.BackStackEntry>) getValueFromField(fm.getClass(), fm, "mBackStackIndices"));
                int newBackStackIndex;
                // With free slots, the last one minus one is used, capped at the last index. For
                // example, free [4] and six indices give min(5, 3) = 3. Otherwise both branches
                // use the last index.
                if (mAvailBackStackIndices != null && mAvailBackStackIndices.size() > 0) {
                  Integer integer = mAvailBackStackIndices.get(mAvailBackStackIndices.size() - 1);
                  newBackStackIndex = Math.min(mBackStackIndices.size() - 1, integer - 1);
                } else if (mBackStackIndices.size() < activeFragments.size()) {
                  newBackStackIndex = mBackStackIndices.size() - 1;
                } else {
                  newBackStackIndex = mBackStackIndices.size() - 1;
                }
                // The fragment moves to the new slot in the fragment list, and its mIndex is set
                // to match.
                activeFragments.remove(index);
                activeFragments.add(newBackStackIndex, fragment);
                setValueToField(Fragment.class, fragment, "mIndex", newBackStackIndex);
                fragment.onDetach();

                // The record moves to the same slot, and freeBackStackIndex then marks that slot
                // as free.
                mBackStackIndices.remove(index);
                mBackStackIndices.add(newBackStackIndex, backStackEntry);
                method = fm.getClass().getDeclaredMethod("freeBackStackIndex", new Class[] { int.class });
                method.setAccessible(true);
                method.invoke(fm, newBackStackIndex);

                // The fragment is flagged as added, detached, made inactive, and finally has its
                // activity and manager references cleared.
                setValueToField(Fragment.class, fragment, "mAdded", true);
                method = fm.getClass().getDeclaredMethod("detachFragment", new Class[] { Fragment.class, int.class, int.class });
                method.invoke(fm, fragment, 0, 0);
                method = fm.getClass().getDeclaredMethod("makeInactive", new Class[] { Fragment.class });
                method.setAccessible(true);
                method.invoke(fm, fragment);
                setValueToField(Fragment.class, fragment, "mActivity", null);
                setValueToField(Fragment.class, fragment, "mFragmentManager", null);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              String log = "Index " + index + " not valid";
              return;
            }
          }
        } else {
          // Fragment index invalid
          String log = "Fragment index invalid: " + index;
          return;
        }
      } else {
        fm.popBackStack();
      }
    } else {
      fm.popBackStack();
    }

  }

  /**
   * With more than one record, the first record whose name equals currentTag is removed; records
   * with no name never match, and if nothing matches nothing happens. A single record goes to
   * index 0, which ends in popBackStack. An empty or missing stack does nothing.
   */
  public void performRemoveFragment(String currentTag, FragmentManager fragmentManager) {
    try {
      final ArrayList<FragmentManager.BackStackEntry> mBackStack = (ArrayList<FragmentManager.BackStackEntry>) getValueFromField(fragmentManager.getClass(), fragmentManager, "mBackStack");

      if (mBackStack != null && mBackStack.size() > 1) {
        final int len = mBackStack.size();
        for (int i = 0; i < len; i++) {
          FragmentManager.BackStackEntry backStack = mBackStack.get(i);
          String name = backStack.getName();
          // An entry with a null name is skipped.
          if (name != null && name.equals(currentTag)) {
            // Uses the record's own mIndex field, not its position in the list.
            int mIndex = (Integer) getValueFromField(null, backStack, "mIndex");
            removeBackStackEntry(mIndex, fragmentManager);
            String log = "remove " + mIndex;
            log = mBackStack.size() + " records left in the back stack";

            return;
          }
        }

      } else if (mBackStack != null && mBackStack.size() != 0) {
        removeBackStackEntry(0, fragmentManager);
      } else {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * When cls is null, the target's runtime class is used. getDeclaredField only looks in that
   * exact class, which is why callers pass Fragment.class for fields declared on Fragment. A null
   * target does nothing.
   */
  private void setValueToField(Class<?> cls, Object target, String fieldName, Object fieldValue) {
    if (target == null)
      return;
    if (cls == null) {
      cls = target.getClass();
    }
    try {
      Field field = cls.getDeclaredField(fieldName);
      field.setAccessible(true);
      field.set(target, fieldValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks fields up the same way as setValueToField, and returns null for a null target, a missing
   * field or any other failure.
   */
  private Object getValueFromField(Class<?> cls, Object target, String fieldName) {
    Object value = null;
    if (target == null)
      return value;
    if (cls == null) {
      cls = target.getClass();
    }
    try {
      Field field = cls.getDeclaredField(fieldName);
      field.setAccessible(true);
      value = field.get(target);
    } catch (Exception e) {
      e.printStackTrace();
      value = null;
    }
    return value;

  }
}
