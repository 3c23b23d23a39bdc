/*
 * Links one code string to its Condition through the hash column and to a Section through the
 * roadCode column, with code and section unique together.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

import lombok.Data;

@DatabaseTable
@Data
public class ConditionCode implements Model {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(uniqueCombo = true)
    private String code;

    private String roadCode;

    @DatabaseField(columnName = "roadCode", foreign = true, index = true, uniqueCombo = true, useGetSet = true, foreignAutoRefresh = true)
    private transient Section section;

    @DatabaseField(columnName = "hash", foreign = true, foreignAutoRefresh = true)
    private transient Condition condition;

    /**
     * The ORM calls this setter because of useGetSet, so loading a row also copies the section's
     * road code into the unpersisted roadCode field; a null section leaves roadCode unchanged.
     */
    public void setSection(Section section) {
        this.section = section;

        if (Objects.nonNull(section)) {
            this.roadCode = section.getRoadCode();
        }
    }

}
