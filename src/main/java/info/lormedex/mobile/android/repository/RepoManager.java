package info.lormedex.mobile.android.repository;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.util.DatabaseHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared cache holding one repository instance per repository class, each created on first
 * request. getInstance and getRepo are synchronized: the data updates' worker and the main thread
 * ask for repositories at once, and a repository built on two threads together can hand one of
 * them a child DAO (such as a construction's points) that the other has not finished initializing.
 */
public class RepoManager {

    private static RepoManager repoManager;

    private final Map<Type, Object> repos = new HashMap<>();

    public static synchronized RepoManager getInstance() {
        if (repoManager == null) {
            repoManager = new RepoManager();
        }
        return repoManager;
    }

    public Map<Type, Object> getRepos() {
        return repos;
    }

    /**
     * Each repository class needs a public (Context, ConnectionSource) constructor. Any failure is
     * logged and rethrown as IllegalArgumentException. A cached repository keeps the context from
     * its first request, and later contexts are ignored.
     */
    public synchronized <T extends BaseRepo> T getRepo(final Context context, final Class<T> clz) {
        T t = clz.cast(getRepos().get(clz));
        if (t == null) {
            try {
                t = clz.getConstructor(Context.class, ConnectionSource.class).newInstance(context, DatabaseHelper.getInstance(context).getConnectionSource());
                getRepos().put(clz, t);
            } catch (Exception e) {
                Log.d("ERROR ::", e.toString());
                throw new IllegalArgumentException(e);
            }
        }
        return t;
    }
}
