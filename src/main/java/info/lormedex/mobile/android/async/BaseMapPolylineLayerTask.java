/*
 * Base for background tasks that turn a parameter into a list of PolylineOptions and then, on the
 * UI thread, draw them into one named collection of a PolylineManager. The collection name is
 * fixed per subclass, so each kind of task replaces only its own lines each time it finishes.
 */
package info.lormedex.mobile.android.async;

import com.google.android.gms.maps.model.PolylineOptions;

import info.lormedex.mobile.android.map.PolylineManager;

public abstract class BaseMapPolylineLayerTask<Param extends MapPolylineLayerTaskParam,
    Result extends MapPolylineLayerTaskResult> extends BaseTask<Param, Void, Result> {

  private final PolylineManager polylineManager;
  private final String collectionName;

  public PolylineManager getPolylineManager() {
    return this.polylineManager;
  }

  public String getCollectionName() {
    return this.collectionName;
  }

  protected BaseMapPolylineLayerTask(PolylineManager polylineManager, String collectionName) {
    this.polylineManager = polylineManager;
    this.collectionName = collectionName;
  }

  private PolylineManager.Collection getPolylineCollection(String collectionName) {
    PolylineManager.Collection collection;
    try {
      collection = this.getPolylineManager().newCollection(collectionName);
    } catch(IllegalArgumentException ex) {
      // the collection already exists, reuse it
      collection = this.getPolylineManager().getCollection(collectionName);
    }

    return collection;
  }

  @Override
  protected void onPostExecute(final Result result) {
    if(result != null && this.getPolylineManager() != null) {
      PolylineManager.Collection collection = this.getPolylineCollection(this.getCollectionName());
      // Clearing before adding makes each run replace the previous lines instead of stacking on
      // them. A null result skips this step, so the old lines stay visible.
      collection.clear();

      for(PolylineOptions polylineOptions : result.getPolylineOptions()) {
        collection.add(polylineOptions);
      }
    }

    // call the base method
    super.onPostExecute(result);
  }

}
