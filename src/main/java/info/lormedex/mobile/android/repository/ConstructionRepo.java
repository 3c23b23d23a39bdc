/*
 * Stores and queries construction items, each a polyline of ConstructionPoint rows plus child rows
 * for highways, delay codes and surface codes. Spatial and section-name lookups are built as
 * ORMLite query builders over a child table and then joined onto the construction table. Each
 * public queryFor method just runs the matching build method. Child repositories come from
 * RepoManager, which hands back one cached instance per class. create writes the construction and
 * its points first, and adds the other child rows only after that insert reports success.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.BasePolyModel;
import info.lormedex.mobile.android.model.Construction;
import info.lormedex.mobile.android.model.ConstructionDelayCode;
import info.lormedex.mobile.android.model.ConstructionHighway;
import info.lormedex.mobile.android.model.ConstructionPoint;
import info.lormedex.mobile.android.model.ConstructionSurfaceCode;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.SectionName;

import java.sql.SQLException;
import java.util.Collection;

public class ConstructionRepo extends BasePolyRepo<Construction, String, ConstructionPoint> {

    private static final String TAG = "ConstructionRepo";

    public ConstructionRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, Construction.class);
    }

    public Collection<Construction> queryForAllNearMilepost(final Milepost milepost, final double maxRadius) throws SQLException {
        // Runs the builder below, so the result holds the constructions with a point within
        // maxRadius of the milepost, one entry per construction because of the grouping on id.
        return buildQueryForAllNearMilepost(milepost, maxRadius).query();
    }

    public Collection<Construction> queryForAllWithSectionNames(final Collection<SectionName> sectionNames) throws SQLException {
        return buildQueryForAllWithSectionNames(sectionNames).query();
    }

    @Override
    public Collection<Construction> queryForAllNearPoint(final LatLng location, final double maxRadius) throws SQLException {
        return buildQueryForAllNearPoint(location, maxRadius).query();
    }

    protected QueryBuilder<Construction, String> buildQueryForAllNearMilepost(final Milepost milepost, final double maxRadius) throws SQLException {
        // Only the milepost's latitude and longitude are used; none of its other fields affect the
        // result.
        return buildQueryForAllNearPoint(new LatLng(milepost.getLatitude(), milepost.getLongitude()), maxRadius);
    }

    protected QueryBuilder<Construction, String> buildQueryForAllWithSectionNames(final Collection<SectionName> sectionNames) throws SQLException {
        // ConstructionHighwayRepo builds the section-name filter over highway rows; joining it
        // keeps only constructions that have a ConstructionHighway row matching that query.
        final QueryBuilder<ConstructionHighway, Integer> highwayBuilder = RepoManager.getInstance().getRepo(getContext(), ConstructionHighwayRepo.class).buildQueryForAllWithSectionNames(sectionNames);
        return queryBuilder().join(highwayBuilder);
    }

    @Override
    protected QueryBuilder<Construction, String> buildQueryForAllNearPoint(final LatLng location, final double maxRadius) throws SQLException {
        final ConstructionPointRepo constructionPointRepo = RepoManager.getInstance().getRepo(getContext(), ConstructionPointRepo.class);
        // The join target is the set of points within maxRadius of location, ordered by their
        // distance from it.
        final QueryBuilder<ConstructionPoint, Integer> pointBuilder = constructionPointRepo.orderByDistance(constructionPointRepo.buildQueryForAllNearPoint(location, maxRadius), location);
        // A construction with three points inside the radius matches three joined rows; grouping
        // on id folds them into one result.
        return queryBuilder().join(pointBuilder).groupBy("id");
    }

    @Override
    protected QueryBuilder<Construction, String> buildQueryForAllWithinBounds(final LatLngBounds bounds) throws SQLException {
        final ConstructionPointRepo constructionPointRepo = RepoManager.getInstance().getRepo(getContext(), ConstructionPointRepo.class);
        final QueryBuilder<ConstructionPoint, Integer> pointBuilder = constructionPointRepo.buildQueryForAllWithinBounds(bounds);
        // Grouping on id returns each construction once, even when several of its points fall
        // inside the bounds.
        return queryBuilder().join(pointBuilder).groupBy("id");
    }

    @Override
    protected Where<Construction, String> whereWithinBounds(final QueryBuilder<Construction, String> queryBuilder, final LatLngBounds bounds) throws SQLException {
        // Return the unmodified where clause because the join already restricts results to points within bounds
        return queryBuilder.where();
    }

    @Override
    protected void assignEmptyPoints(final Construction object) throws SQLException {
        assignEmptyForeignCollection(object, BasePolyModel.POINTS_FIELD_NAME);
    }

    @Override
    public int create(final Construction object) throws SQLException {
        // Writes the construction with its ConstructionPoint rows. A result of 0 or less skips
        // every child insert below, so no highway, delay or surface row is written for a
        // construction that was not stored.
        final int result = create(object, ConstructionPoint.class);
        if (result > 0) {
            final ConstructionHighwayRepo constructionHighwayRepo = RepoManager.getInstance().getRepo(getContext(), ConstructionHighwayRepo.class);
            // Each highway common name becomes its own ConstructionHighway row linked back to this
            // construction, so a name listed twice gives two rows.
            for (final String commonName : object.getHighways()) {
                final ConstructionHighway constructionHighway = new ConstructionHighway();
                constructionHighway.setCommonName(commonName);
                constructionHighway.setConstruction(object);
                constructionHighwayRepo.create(constructionHighway);
            }

            // Store the delay and surface codes of the construction item
		    // Either set may be null, so check before iterating
		    final ConstructionDelayCodeRepo constructionDelayCodeRepo = RepoManager.getInstance().getRepo(getContext(), ConstructionDelayCodeRepo.class);
		    // Each delay code gets one ConstructionDelayCode row pointing at the construction; an
		    // empty collection writes none.
		    Collection<Integer> delayCodeSet = object.getDelays();
		    if (delayCodeSet != null) {
		    	//then loop through the delays
		    	for (Integer delayCode : delayCodeSet){
		    		final ConstructionDelayCode constructionDelayCode = new ConstructionDelayCode();
		    		constructionDelayCode.setDelayCode(delayCode);
		    		constructionDelayCode.setConstruction(object);
		    		constructionDelayCodeRepo.create(constructionDelayCode);
		    	}
		    }
		    final ConstructionSurfaceCodeRepo constructionSurfaceCodeRepo = RepoManager.getInstance().getRepo(getContext(), ConstructionSurfaceCodeRepo.class);
		    // Surface codes follow the same pattern, with one ConstructionSurfaceCode row per
		    // string.
		    Collection<String> surfaceCodeSet = object.getSurface();
		    if (surfaceCodeSet != null) {
		    	for (String surfaceCode : surfaceCodeSet){
		    		final ConstructionSurfaceCode constructionSurfaceCode = new ConstructionSurfaceCode();
		    		constructionSurfaceCode.setSurfaceCode(surfaceCode);
		    		constructionSurfaceCode.setConstruction(object);
		    		constructionSurfaceCodeRepo.create(constructionSurfaceCode);
		    	}
		    }
        }
        // Only the count from the construction insert is returned; the child rows written above
        // are not added to it.
        return result;
    }
}
