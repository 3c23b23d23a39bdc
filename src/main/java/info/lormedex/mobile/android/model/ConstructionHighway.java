/*
 * Stores one highway common name per row, linked to its Construction through an indexed
 * constructionId column that ORMLite refreshes on load.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

@Data
@DatabaseTable
public class ConstructionHighway implements Model {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String commonName;
    @DatabaseField(columnName = "constructionId", foreign = true, foreignAutoRefresh = true, index = true)
    private transient Construction construction;
}
