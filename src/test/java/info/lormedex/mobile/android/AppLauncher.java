/*
 * Drives one launch through AppHost and reports what came of it. The test resets the process,
 * starts MainActivity, and polls until every listed repository holds rows. A repository whose
 * count fails reports -1, so it counts as still empty. Once the wait succeeds, the test prints the
 * row counts, walks the visible view tree to print its texts, and draws the decor view into a
 * fixed-size PNG.
 */
package info.lormedex.mobile.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import info.lormedex.mobile.android.app.DataUpdateService;
import info.lormedex.mobile.android.app.MainActivity;
import info.lormedex.mobile.android.repository.*;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a user would (mvn -q test -Dtest=AppLauncher; left out of the normal suite):
 * the replacement server, MainApplication, MainActivity with its permissions allowed, the data updates it starts;
 * then prints the screen's visible texts and saves target/screens/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        AppHost.freshProcess();
        Activity activity = AppHost.launch(MainActivity.class, null).get();
        Class<?>[] tables = {ConditionRepo.class, IncidentRepo.class, ConstructionRepo.class, WebcamRepo.class, RWISRepo.class,
                TruckParkingRepo.class, RestAreaRepo.class, RkSpeciesRepo.class, MilepostRepo.class};
        // The description supplier is evaluated only when the wait fails, so it names the tables
        // still empty at that moment and mentions the database's initialization only while that
        // flag is false; the wait gives up after 60 seconds.
        AppHost.waitUntil(() -> (DataUpdateService.firstDatabaseInitialized ? "" : "the database's initialization and ")
                + "the first data updates; tables still empty: " + Arrays.stream(tables).filter(repo -> rows(activity, repo) <= 0)
                .map(Class::getSimpleName).collect(Collectors.joining(", ")), 60000, () -> DataUpdateService.firstDatabaseInitialized
                && Arrays.stream(tables).allMatch(repo -> rows(activity, repo) > 0));
        for (Class<?> repo : tables) {
            System.out.println(repo.getSimpleName() + ": " + rows(activity, repo) + " rows");
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        File png = new File("target/screens/launcher.png");
        render(root, 1080, 1920, png);
        System.out.println("App started; screen saved to " + png.getAbsolutePath());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static long rows(Activity activity, Class<?> repo) {
        try {
            // The raw Class cast lets a repo class of unknown type satisfy getRepo's generic
            // parameter.
            return RepoManager.getInstance().getRepo(activity, (Class) repo).countOf();
        } catch (Exception e) {
            // -1 keeps a failed count apart from a real zero; both fail the > 0 check in the wait.
            return -1;
        }
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk there, so its children's texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void render(View root, int width, int height, File out) throws Exception {
        // EXACTLY forces the root to the given size, 1080 by 1920 here, whatever its layout asks
        // for, so the laid-out view and the bitmap match.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens when it is absent, before the stream opens the file in it.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
