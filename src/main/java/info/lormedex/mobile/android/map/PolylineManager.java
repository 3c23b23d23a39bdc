package info.lormedex.mobile.android.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

/**
 * Manages groups of {@link Polyline}s.
 */
public final class PolylineManager
{
    private static final String TAG = PolylineManager.class.getSimpleName();

    /**
     * Collections by name. Names are unique because newCollection refuses a name already present.
     */
    @Getter
    private final Map<String, Collection> namedCollections = new HashMap<>();

    /**
     * Reverse index from each polyline to the collection that owns it, so remove(Polyline) finds
     * the owner without scanning every collection. Collection.add, clear and remove keep it in
     * step with each collection's own set.
     */
    @Getter
    private final Map<Polyline, Collection> allPolylines = new HashMap<>();

    @Getter
    private final GoogleMap googleMap;

    public PolylineManager(final GoogleMap googleMap)
    {
        this.googleMap = googleMap;
    }

    public Collection newCollection(final String name)
    {
        // A duplicate name throws rather than replacing the entry, which would leave the old
        // collection unreachable by name while its polylines stay on the map.
        if (getCollection(name) != null)
        {
            throw new IllegalArgumentException("A collection named '" + name + "' already exists.");
        }

        final Collection col = new Collection(this);
        getNamedCollections().put(name, col);

        return col;
    }

    public Collection getCollection(final String name)
    {
        return getNamedCollections().get(name);
    }

    private void addPolyline(final Polyline polyline, final Collection collection)
    {
        getAllPolylines().put(polyline, collection);
    }

    private void removePolyline(final Polyline polyline)
    {
        getAllPolylines().remove(polyline);
    }

    /**
     * Removes the {@link Polyline} from any {@link Collection}s that contains it.
     * @param poly a polyline to delete.
     * @return true if the polyline was found in a collection and removed, false otherwise.
     */
    public boolean remove(final Polyline poly)
    {
        final Collection col = getAllPolylines().get(poly);
        // A polyline not in the index returns false without touching any collection.
        return col != null && col.remove(poly);
    }

    public void clear(final String name)
    {
        final Collection col = getCollection(name);
        if (col != null)
        {
            col.clear();
        }
    }

    /**
     * Removes and deletes all polylines from all collections managed by this object.  It does not delete the collection here.  If you
     * want to free these resources as well, you should release references to the {@link Collection} managed by this object.
     */
    public void clearAll()
    {
        // Names stay registered after clearing, so calling newCollection with one of them still
        // throws. Collection.clear never changes namedCollections, so this key set is not modified
        // during the loop.
        for (final String colName : getNamedCollections().keySet())
        {
            clear(colName);
        }
    }

    /**
     * Represents a named collection, managed in a {@link PolylineManager}.  Objects of this class should never be
     * instantiated directly; call {@link PolylineManager#newCollection(String)} instead.
     */
    public static final class Collection
    {
        @Getter
        private final PolylineManager manager;

        @Getter
        private final Set<Polyline> polylines = new HashSet<>();

        /**
         * A Collection built here directly is not registered under any name, so clear(String) and
         * clearAll never reach it. Its polylines still enter the manager's index through add.
         */
        public Collection(final PolylineManager manager)
        {
            this.manager = manager;
        }

        public Polyline add(final PolylineOptions opts)
        {
            final PolylineManager manager = getManager();

            // The map creates the polyline first. Both indexes then record it, so removal through
            // either the manager or the collection can find it.
            final Polyline poly = manager.getGoogleMap().addPolyline(opts);
            getPolylines().add(poly);
            manager.addPolyline(poly, this);

            return poly;
        }

        public void clear()
        {
            final Set<Polyline> polylines = getPolylines();
            final PolylineManager manager = getManager();

            // removePolyline only edits the manager's index, never this set, so the set is not
            // changed while it is iterated. It is emptied in one step after the loop.
            for (final Polyline poly : polylines)
            {
                manager.removePolyline(poly);
                poly.remove();
            }
            polylines.clear();
        }

        public boolean remove(final Polyline poly)
        {
            // The polyline is taken off the map and out of the index only if this collection held
            // it. Otherwise nothing changes and false is returned.
            if (getPolylines().remove(poly))
            {
                getManager().removePolyline(poly);
                poly.remove();

                return true;
            }
            return false;
        }

        public java.util.Collection<Polyline> getAll()
        {
            // A read-only live view, so callers cannot add or remove polylines past the manager's
            // index.
            return Collections.unmodifiableCollection(getPolylines());
        }
    }
}
