/*
 * Root of the ORMLite repositories, adding a stored Context that subclasses use to reach other
 * repositories through RepoManager.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Model;

import java.sql.SQLException;
import java.util.Collection;

public abstract class BaseRepo<T extends Model, ID> extends BaseDaoImpl<T, ID> {
    private final Context context;

    public Context getContext() {
        return this.context;
    }

    protected BaseRepo(final Context context, final ConnectionSource connectionSource, final Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
        this.context = context;
    }

    @Override
    public int create(final Collection<T> data) throws SQLException {
        int count = 0;
        for (final T item : data) {
            count += this.create(item);
        }
        return count;
    }
}
