/*
 * Queries and inserts condition codes, which are tied to road sections by road code. The spatial
 * queries never read coordinates from the codes themselves. They select sections through
 * SectionRepo and keep codes whose road code appears among those sections, either by an IN
 * subquery or by a join. Join results are grouped by hash, so a code matched through several rows
 * appears once.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.resource.LocalizedConditionCode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConditionCodeRepo extends BaseGeoRepo<ConditionCode, Integer> {
    public ConditionCodeRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, ConditionCode.class);
    }

    /**
     * Matches codes equal to the localized FAVORABLE value.
     */
    protected QueryBuilder<ConditionCode, Integer> buildQueryForAllFavorable() throws SQLException {
        final QueryBuilder<ConditionCode, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("code", LocalizedConditionCode.FAVORABLE.getValue());
        return queryBuilder;
    }

    /**
     * Builds an IN list of the sections' road codes; duplicate road codes stay in the list.
     */
    protected QueryBuilder<ConditionCode, Integer> buildQueryForAllInSections(final Collection<Section> sections) throws SQLException {
        final List<String> roadCodes = new ArrayList<String>();
        for (final Section section : sections) {
            roadCodes.add(section.getRoadCode());
        }
        final QueryBuilder<ConditionCode, Integer> queryBuilder = this.queryBuilder();
        queryBuilder.where().in("roadCode", roadCodes);
        return queryBuilder;
    }

    protected QueryBuilder<ConditionCode, Integer> buildQueryForAllNearMilepost(final Milepost milepost, final double radius) throws SQLException {
        final SectionRepo sectionRepo = RepoManager.getInstance().getRepo(this.getContext(), SectionRepo.class);
        // Joins with the sections near the milepost; grouping by hash removes the duplicates the
        // join produces.
        return this.queryBuilder().join(sectionRepo.buildQueryForAllNearMilepost(milepost, radius)).groupBy("hash");
    }

    /**
     * The base builder first applies the unfiltered bounds clause through the two-argument
     * override; the severity-aware clause is then set on the same builder.
     */
    protected QueryBuilder<ConditionCode, Integer> buildQueryForAllWithinBounds(final LatLngBounds bounds, final int severity) throws SQLException {
        final QueryBuilder<ConditionCode, Integer> queryBuilder = super.buildQueryForAllWithinBounds(bounds);
        this.whereWithinBounds(queryBuilder, bounds, severity);
        return queryBuilder.groupBy("hash");
    }

    protected Where<ConditionCode, Integer> whereWithinBounds(final QueryBuilder<ConditionCode, Integer> queryBuilder, final LatLngBounds bounds, final int severity) throws SQLException {
        final SectionRepo sectionRepo = RepoManager.getInstance().getRepo(this.getContext(), SectionRepo.class);
        // A severity above zero asks SectionRepo for its severity-filtered bounds query; zero or
        // below uses plain bounds.
        final QueryBuilder<Section, String> sectionQueryBuilder = (severity > 0) ? sectionRepo.buildQueryForAllWithinBounds(bounds, severity) : sectionRepo.buildQueryForAllWithinBounds(bounds);
        return queryBuilder.where().in("roadCode", sectionQueryBuilder);
    }

    @Override
    protected Where<ConditionCode, Integer> whereWithinBounds(final QueryBuilder<ConditionCode, Integer> queryBuilder, final LatLngBounds bounds) throws SQLException {
        // Zero severity means no severity filter, so the inherited bounds queries cover every
        // section in the box.
        return this.whereWithinBounds(queryBuilder, bounds, 0);
    }

    @Override
    public int create(final ConditionCode data) throws SQLException {
        if (data.getSection() == null) {
            final Section section = new Section();
            section.setRoadCode(data.getRoadCode());
            data.setSection(section);
        }
        return super.create(data);
    }
}
