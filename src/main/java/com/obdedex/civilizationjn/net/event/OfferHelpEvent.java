/*
 * Holds one help-request id, set by the constructor and replaceable later through the setter.
 */
package com.obdedex.civilizationjn.net.event;

/**
 * 接受求助，id 为求助 id
 */
public class OfferHelpEvent {

    private String id;

    public OfferHelpEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
