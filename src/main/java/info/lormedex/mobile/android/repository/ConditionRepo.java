/*
 * Queries and inserts road conditions, reaching location only through their condition codes and,
 * through those, road sections. Each query builds a ConditionCode query in ConditionCodeRepo and
 * joins it, so a filter on a condition is expressed as a filter on its codes. Grouping by hash
 * keeps one row per condition. Creating a condition also creates each of its codes, which in turn
 * link to sections.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Condition;
import info.lormedex.mobile.android.model.ConditionCode;
import info.lormedex.mobile.android.model.Milepost;
import info.lormedex.mobile.android.model.Section;
import info.lormedex.mobile.android.resource.LocalizedConditionCode;
import info.lormedex.mobile.android.resource.LocalizedImpactLevel;

import java.sql.SQLException;
import java.util.Collection;

public class ConditionRepo extends BaseGeoRepo<Condition, Integer> {
    private static final String TAG = ConditionRepo.class.getSimpleName();

    public ConditionRepo(final Context context, final ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, Condition.class);
    }

    /**
     * joinOr combines the code clause with this table's clause using OR. A condition therefore
     * qualifies when its impact is not LOW, or when it has a code that is neither DRY nor
     * FAVORABLE.
     */
    public Collection<Condition> queryForAllNotDryAndFavorable() throws SQLException {
        final ConditionCodeRepo conditionCodeRepo = RepoManager.getInstance().getRepo(this.getContext(), ConditionCodeRepo.class);
        final QueryBuilder<ConditionCode, Integer> conditionCodeQueryBuilder = conditionCodeRepo.queryBuilder();
        conditionCodeQueryBuilder.where().ne("code", LocalizedConditionCode.DRY.getValue()).and().ne("code", LocalizedConditionCode.FAVORABLE.getValue());
        final QueryBuilder<Condition, Integer> conditionQueryBuilder = this.queryBuilder().joinOr(conditionCodeQueryBuilder);
        conditionQueryBuilder.where().ne("impact", LocalizedImpactLevel.LOW.getValue());
        // Without grouping, a condition with several matching codes would appear once per code.
        conditionQueryBuilder.groupBy("hash");
        return conditionQueryBuilder.query();
    }

    /**
     * Conditions are matched through codes whose road code belongs to one of the given sections.
     */
    public Collection<Condition> queryForAllInSections(final Collection<Section> sections) throws SQLException {
        final ConditionCodeRepo conditionCodeRepo = RepoManager.getInstance().getRepo(this.getContext(), ConditionCodeRepo.class);
        final QueryBuilder<ConditionCode, Integer> conditionCodeQueryBuilder = conditionCodeRepo.buildQueryForAllInSections(sections);
        final QueryBuilder<Condition, Integer> conditionQueryBuilder = this.queryBuilder().join(conditionCodeQueryBuilder).groupBy("hash");
        return conditionQueryBuilder.query();
    }

    public Collection<Condition> queryForAllNearMilepost(final Milepost milepost, final double radius) throws SQLException {
        return this.buildQueryForAllNearMilepost(milepost, radius).query();
    }

    /**
     * Chains three tables: conditions join codes, which join the sections near the milepost.
     */
    protected QueryBuilder<Condition, Integer> buildQueryForAllNearMilepost(final Milepost milepost, final double radius) throws SQLException {
        final ConditionCodeRepo conditionCodeRepo = RepoManager.getInstance().getRepo(this.getContext(), ConditionCodeRepo.class);
        return this.queryBuilder().join(conditionCodeRepo.buildQueryForAllNearMilepost(milepost, radius)).groupBy("hash");
    }

    public Collection<Condition> queryForAllWithinBounds(final LatLngBounds bounds, final int severity) throws SQLException {
        return this.buildQueryForAllWithinBounds(bounds, severity).query();
    }

    /**
     * Severity and bounds are applied entirely in the joined code query; this builder adds no
     * clause of its own.
     */
    protected QueryBuilder<Condition, Integer> buildQueryForAllWithinBounds(final LatLngBounds bounds, final int severity) throws SQLException {
        final ConditionCodeRepo conditionCodeRepo = RepoManager.getInstance().getRepo(this.getContext(), ConditionCodeRepo.class);
        final QueryBuilder<ConditionCode, Integer> conditionCodeQueryBuilder = conditionCodeRepo.buildQueryForAllWithinBounds(bounds, severity);
        return this.queryBuilder().join(conditionCodeQueryBuilder);
    }

    @Override
    protected Where<Condition, Integer> whereWithinBounds(final QueryBuilder<Condition, Integer> queryBuilder, final LatLngBounds bounds) throws SQLException {
        return queryBuilder.where();
    }

    @Override
    public int create(final Condition data) throws SQLException {
        final int result = super.create(data);
        if (result > 0) {
            final ConditionCodeRepo conditionCodeRepo = RepoManager.getInstance().getRepo(this.getContext(), ConditionCodeRepo.class);
            for (final ConditionCode conditionCode : data.getCodes()) {
                conditionCode.setCondition(data);
                conditionCodeRepo.create(conditionCode);
            }
        }
        return result;
    }
}
