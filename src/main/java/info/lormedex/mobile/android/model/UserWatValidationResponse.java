/*
 * Lombok bean holding the result message and dial-in id of a validation reply.
 */
package info.lormedex.mobile.android.model;

import lombok.Data;

@Data
public class UserWatValidationResponse {

    private String resultMsg;

    private String dialInId;

}
