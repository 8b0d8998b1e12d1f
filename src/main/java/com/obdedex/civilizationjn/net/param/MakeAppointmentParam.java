/*
 * Holds a service id with the name and phone of the person booking; all three are fixed by the
 * constructor and have no accessors.
 */
package com.obdedex.civilizationjn.net.param;

/**
 * 服务预约
 */
public class MakeAppointmentParam {

    private String serviceId;
    private String name;
    private String phone;

    public MakeAppointmentParam(String serviceId, String name, String phone) {
        this.serviceId = serviceId;
        this.name = name;
        this.phone = phone;
    }
}
