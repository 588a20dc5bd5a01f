/*
 * Data-binding mapper that turns layout resource IDs and view tags into binding objects for two
 * layouts, activity_language and listitem_meter. getDataBinder maps the resource ID to a small
 * internal constant, checks the root view's tag and builds the matching binding. getLayoutId and
 * convertBrIdToString are the reverse lookups, by tag and by BR index. Layouts it does not know
 * are left to the library mapper returned by collectDependencies.
 */
package viji.one43developer.complaintbooking;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import viji.one43developer.complaintbooking.databinding.ActivityLanguageBindingImpl;
import viji.one43developer.complaintbooking.databinding.ListitemMeterBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYLANGUAGE = 1;

  private static final int LAYOUT_LISTITEMMETER = 2;

  /**
   * Maps each resource ID to an internal constant; the constants start at 1 because
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(viji.one43developer.complaintbooking.R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(viji.one43developer.complaintbooking.R.layout.listitem_meter, LAYOUT_LISTITEMMETER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is neither of the two, so null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLANGUAGE: {
          // The tag on the layout's root must match exactly; a known layout with any other tag
          // throws instead of binding the wrong views.
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMETER: {
          if ("layout/listitem_meter_0".equals(tag)) {
            return new ListitemMeterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_meter is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several roots, and the switch below has no cases. A known layout whose
    // first view has a tag still yields null, and an untagged one throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same not-found value used for layouts.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Maps an index to its name, matching BR; an unknown index gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the base-adapters library mapper handle IDs that this mapper does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "meter");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_language_0", viji.one43developer.complaintbooking.R.layout.activity_language);
      sKeys.put("layout/listitem_meter_0", viji.one43developer.complaintbooking.R.layout.listitem_meter);
    }
  }
}
