/*
 * Persistent record of one webcam image, stored by ORMLite with a generated id and linked to its
 * webcam through an indexed foreign-key column.
 */
package info.lormedex.mobile.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;
import lombok.ToString;

@Data @ToString(of={"id", "name", "url", "webcam"})
@DatabaseTable
public class WebcamImage implements Model {
	@DatabaseField(generatedId=true)
	private int id;
	
	@DatabaseField
	private String name;
	
	@DatabaseField
	private String url;
	
	// Saved under the column deviceId; marked transient so Java serialization skips it.
	@DatabaseField(columnName="deviceId", foreign=true, index=true)
	private transient Webcam webcam;
}
