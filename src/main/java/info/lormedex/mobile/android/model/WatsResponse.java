/*
 * Response bean holding a result message, a notice and the collection of Wat authorizations. Its
 * hand-written accessors take the place of the ones Lombok would generate.
 */
package info.lormedex.mobile.android.model;

import java.util.Collection;

import lombok.Data;

@Data
public class WatsResponse {

    private String resultMsg;
    /**
     * Null until set; the setter keeps the caller's collection reference, so later changes to that
     * collection show through the getter.
     */
    private Collection<Wat> authorizations;
    private String notice;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setAuthorizations(Collection<Wat> authorizations) {
        this.authorizations = authorizations;
    }

    public Collection<Wat> getAuthorizations() {
        return authorizations;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
