/*
 * Saves a webcam and then each of its images through the image repository, pointing each image
 * back at the webcam before creating it.
 */
package info.lormedex.mobile.android.repository;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

import info.lormedex.mobile.android.model.Webcam;
import info.lormedex.mobile.android.model.WebcamImage;

import java.sql.SQLException;

public class WebcamRepo extends BasePointRepo<Webcam, Integer> {

    public WebcamRepo(Context context, ConnectionSource connectionSource) throws SQLException {
        super(context, connectionSource, Webcam.class);
    }

    @Override
    public int create(Webcam model) throws SQLException{
        int result = super.create(model);

        // Images are created only when the webcam insert reports at least one row. Each image gets
        // its webcam set first, so the saved image refers to this webcam.
        if(result > 0){
            WebcamImageRepo repo = RepoManager.getInstance().getRepo(getContext(), WebcamImageRepo.class);
            for(WebcamImage image : model.getImages()){
                image.setWebcam(model);
                repo.create(image);
            }
        }

        return result;
    }
}
