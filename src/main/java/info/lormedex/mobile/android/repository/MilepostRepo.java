/*
 * Finds and stores mileposts. queryForNearest gathers the mileposts within a threshold of a
 * position, in distance order. When a bearing is given, it sorts them into candidate lists by
 * comparing that bearing both with each milepost's own bearing and with the heading from the
 * position to the milepost. create gives any milepost lacking a section a fresh Section carrying
 * its road code, then does the base insert.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.resource.LocalizedDirection;
import info.lormedex.mobile.android.util.GeoHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MilepostRepo extends BasePointRepo<Milepost, Integer> {

    public MilepostRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, Milepost.class);
    }

    public Milepost queryForNearest(final LatLng position, final double threshold) throws SQLException {
        // Passing a bearing of 0 turns off bearing filtering, so this returns the first milepost
        // in distance order within threshold, or null if there is none.
        return queryForNearest(position, threshold, 0, 0);
    }

    public Milepost queryForNearest(final LatLng position, final double threshold, final double compareBearing, final double marginDegrees) throws SQLException {
        final QueryBuilder<Milepost, Integer> queryBuilder = buildQueryForAllNearPoint(position, threshold);
        final Iterator<Milepost> iterator = orderByDistance(queryBuilder, position).query().iterator();
        // Only a bearing above 0 turns on filtering; a compareBearing of 0 or less takes the plain
        // first-result path.
        if (compareBearing > 0) {
            final List<Milepost> morePreciseCandidates = new ArrayList<>();
            final List<Milepost> lessPreciseCandidates = new ArrayList<>();
            final List<Milepost> mostEqualCandidates = new ArrayList<>();
            while (iterator.hasNext()) {
                final Milepost milepost = iterator.next();
                // The result of compareBearings is treated as three outcomes, -1, 1 or any other
                // value, and each is handled separately below.
                final int bearingEqual = GeoHelper.compareBearings(compareBearing, milepost.getBearing(), marginDegrees);
                if (bearingEqual != -1) {
                    // Only a bearing comparison of 1 goes on to the heading check
                    if (bearingEqual != 1) {
                        mostEqualCandidates.add(milepost);
                        continue;
                    }
                } else {
                    // A bearing comparison of -1 is only evaluated further for mileposts serving both directions
                    final LocalizedDirection candidateDirection = LocalizedDirection.fromValue(milepost.getDirection());
                    if (!LocalizedDirection.BOTH.equals(candidateDirection)) {
                        // Don't evaluate this milepost
                        continue;
                    }
                }

                // Position of the milepost
                LatLng position2 = new LatLng(milepost.getLatitude(), milepost.getLongitude());
                // Calculated heading bearing from position to position2
                double headingBearing = GeoHelper.computePositiveHeading(position, position2);

                // Example: a milepost whose own bearing compares as 1 and whose heading from
                // position compares as -1 goes into lessPreciseCandidates; a heading result of 1
                // would put it in morePreciseCandidates instead.
                final int headingEqual = GeoHelper.compareBearings(compareBearing, headingBearing, marginDegrees);
                if (headingEqual == -1) {
                    lessPreciseCandidates.add(milepost);
                } else if (headingEqual == 1) {
                    morePreciseCandidates.add(milepost);
                } else {
                    mostEqualCandidates.add(milepost);
                }
            }
            // Prefer the nearest milepost whose heading compares as 1
            if (morePreciseCandidates.size() > 0) {
                // The lists are filled in iteration order, so index 0 is the candidate that came
                // first in the query's distance ordering.
                return morePreciseCandidates.get(0);
            }
            // Otherwise fall back to the nearest milepost whose heading compares as -1
            if (lessPreciseCandidates.size() > 0) {
                return lessPreciseCandidates.get(0);
            }
            // Close but not close enough
            return null;
        } else if (iterator.hasNext()) {
            // Without a bearing, the first row of the distance-ordered result is returned
            // directly.
            return iterator.next();
        }
        return null;
    }

    @Override
    public int create(final Milepost object) throws SQLException {
        // Mileposts without a section are assigned a new section keyed by their road code
        if (object.getSection() == null) {
            // Only the road code is set on the new Section; every other field keeps its default
            // value.
            final Section section = new Section();
            section.setRoadCode(object.getRoadCode());
            object.setSection(section);
        }
        // Mileposts that already have a section are passed on unchanged.
        return super.create(object);
    }
}
