/*
 * Records that a named layer was updated, one row per event with a generated id.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

import org.joda.time.DateTime;

@Data
@DatabaseTable
public class LayerUpdateHistory implements Model {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String layerName;
    /**
     * Defaults to the moment the object is built, so a new entry is stamped unless ts is set.
     */
    @DatabaseField
    private DateTime ts = new DateTime();

}
