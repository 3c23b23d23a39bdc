/*
 * ORMLite-mapped table whose rows each hold a numeric type and a species name; without explicit
 * names, the table and columns are named after the class and properties.
 */
package info.lormedex.mobile.android.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable
class RkSpecies : Model {
  @DatabaseField
  var type: Int = 0

  @DatabaseField
  var speciesName: String = ""
}
