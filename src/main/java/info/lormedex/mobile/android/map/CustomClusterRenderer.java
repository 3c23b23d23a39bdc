/*
 * Draws map markers for clustered items and can spread the members of one cluster around its
 * center so that each can be tapped. The disperse method records the members' original positions
 * in positionsToDisperse and puts one computed position per member into dispersedPositions. It
 * then adds the hidden placeholder item and reclusters. During that pass, shouldRenderAsCluster
 * refuses to group any cluster holding a recorded position or the placeholder's position, so the
 * members render as single markers. onClusterItemRendered then moves each recorded marker to the
 * next dispersed position, using up both lists.
 */
package info.lormedex.mobile.android.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import info.lormedex.mobile.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class CustomClusterRenderer extends DefaultClusterRenderer<CustomClusterItem> {
	private final Context context;
	private final GoogleMap map;
	private final ClusterManager<CustomClusterItem> clusterManager;
	/**
	 * Target positions in the order MapHelper.disperse produced them; each moved marker takes the
	 * first entry, so the markers are paired with positions in render order.
	 */
	private final List<LatLng> dispersedPositions = new ArrayList<LatLng>();
	/**
	 * Original positions still waiting for their marker to be moved; each move removes one
	 * matching entry, so two items at the same position need two entries.
	 */
	private final List<LatLng> positionsToDisperse = new ArrayList<LatLng>();
	/**
	 * Placeholder item at (0,0) whose marker is hidden, because onBeforeClusterItemRendered copies
	 * isVisible(). Any cluster holding an item at (0,0) is kept from rendering as a cluster.
	 */
	private final CustomClusterItem tempClusterItem = new CustomClusterItem() {
		@Override
		public boolean isVisible() {
			return false;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public String getSnippet() {
			return null;
		}

		@Override
		public BitmapDescriptor getIcon() {
			return null;
		}

		@Override
		public String getImageUrl() {
			return null;
		}

		@Override
		public LatLng getPosition() {
			return new LatLng(0, 0);
		}

		@Override
		public DateTime getTimestamp() {
			return null;
		}

		@Override
		public CharSequence getCustomSnippet() {
			return null;
		}

		@Override
		public boolean hasMore() {
			return false;
		}
	};

	public Context getContext() {
		return context;
	}

	public GoogleMap getMap() {
		return map;
	}

	public ClusterManager<CustomClusterItem> getClusterManager() {
		return clusterManager;
	}

	public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<CustomClusterItem> clusterManager) {
		super(context, map, clusterManager);
		this.context = context;
		this.map = map;
		this.clusterManager = clusterManager;
	}

	public List<LatLng> getDispersedPositions() {
		return dispersedPositions;
	}

	public List<LatLng> getPositionsToDisperse() {
		return positionsToDisperse;
	}

	public CustomClusterItem getTempClusterItem() {
		return tempClusterItem;
	}

	/**
	 * Both lists must be filled before cluster() runs, because shouldRenderAsCluster and
	 * onClusterItemRendered read them during that pass. The radius comes from getDimension, so it
	 * is in screen pixels.
	 */
	public void disperse(Cluster<CustomClusterItem> cluster) {
		double radius = getContext().getResources().getDimension(R.dimen.map_dispersion_radius);
		for (CustomClusterItem item : cluster.getItems()) {
			getPositionsToDisperse().add(item.getPosition());
		}
		// cluster.getSize() asks for exactly one dispersed position per member, so the two lists
		// stay the same length.
		Collection<LatLng> positions = MapHelper.disperse(getMap().getProjection(), cluster.getPosition(), radius, cluster.getSize());
		getDispersedPositions().addAll(positions);
		getClusterManager().addItem(getTempClusterItem());
		getClusterManager().cluster();
	}

	@Override
	public void onClustersChanged(Set<? extends Cluster<CustomClusterItem>> clusters) {
		super.onClustersChanged(clusters);
	}

	@Override
	protected void onBeforeClusterItemRendered(CustomClusterItem item, MarkerOptions markerOptions) {
		markerOptions.title(item.getTitle());
		markerOptions.snippet(item.getSnippet());
		markerOptions.icon(item.getIcon());
		markerOptions.visible(item.isVisible());
		super.onBeforeClusterItemRendered(item, markerOptions);
	}

	@Override
	protected void onClusterItemRendered(CustomClusterItem clusterItem, Marker marker) {
		super.onClusterItemRendered(clusterItem, marker);
		// move markers of a dispersed cluster to their spread-out positions
		if (getPositionsToDisperse().contains(marker.getPosition())) {
			getPositionsToDisperse().remove(marker.getPosition());
			marker.setPosition(getDispersedPositions().remove(0));
		}
	}

	@Override
	protected boolean shouldRenderAsCluster(Cluster<CustomClusterItem> cluster) {
		boolean contains = false;
		for (CustomClusterItem item : cluster.getItems()) {
			// Compares with equals on LatLng, so only exact coordinate matches count.
			if (getPositionsToDisperse().contains(item.getPosition()) || getTempClusterItem().getPosition().equals(item.getPosition())) {
				contains = true;
				break;
			}
		}
		// Example: a cluster of three items with none recorded gives true; the same cluster after
		// disperse gives false, so its items are drawn one by one.
		return !contains && cluster.getSize() > 1;
	}
}
