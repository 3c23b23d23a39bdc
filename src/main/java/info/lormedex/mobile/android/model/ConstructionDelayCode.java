/*
 * Stores one integer delay code per row under a generated id, linked to its Construction through
 * the indexed constructionId foreign column.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable
public class ConstructionDelayCode implements Model {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int delayCode;
    @DatabaseField(columnName = "constructionId", foreign = true, index = true)
    private transient Construction construction;
}
