/*
 * ORMLite table of common names for road sections, each row tied to one Section through an indexed
 * foreign column.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@DatabaseTable
@Data
public class SectionName implements Model {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(index = true)
    private String commonName;

    /**
     * ORMLite stores only the linked Section's id in the roadCode column; being transient also
     * keeps this field out of Lombok's equals and hashCode.
     */
    @DatabaseField(foreign = true, columnName = "roadCode", index = true)
    private transient Section section;
}
