/*
 * Holds per-field messages for latitude and longitude, each as a list of strings.
 */
package info.lormedex.mobile.android.model

data class Errors(var Latitude: List<String>, var Longitude: List<String>)
