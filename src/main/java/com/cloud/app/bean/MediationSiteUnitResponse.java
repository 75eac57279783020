package com.cloud.app.bean;

import java.io.Serializable;

/**
 * One ad unit of the task list: its id asks the server for the unit's mediation code.
 */
public class MediationSiteUnitResponse implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
