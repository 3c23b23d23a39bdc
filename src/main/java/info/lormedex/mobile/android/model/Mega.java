/*
 * Plain data holder for one response: a result code and message, a token, a timestamp, a
 * deprecated flag and one collection per model type. Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package info.lormedex.mobile.android.model;

import java.util.Collection;

import lombok.Data;

import org.joda.time.DateTime;

@Data
public class Mega {
    private int resultCode;
    private String resultMsg;
    private String token;
    private DateTime ts;
    private boolean deprecated;
    private Collection<Condition> conditions;
    private Collection<Construction> construction;
    /**
     * Closures and sections share the Section type, and vsl shares DMS with dms, so only the field
     * tells these lists apart.
     */
    private Collection<Section> closures;
    private Collection<Incident> incidents;
    private Collection<DMS> dms;
    private Collection<RWIS> rwis;
    private Collection<TruckParking> truckParking;
    private Collection<LayerUpdateHistory> layerUpdateHistories;
    private Collection<DMS> vsl;
    private Collection<Webcam> webcams;
    private Collection<RkSpecies> rkSpecies;
    private Collection<RestArea> restareas;
    private Collection<Section> sections;
    private Collection<Milepost> mileposts;
}
