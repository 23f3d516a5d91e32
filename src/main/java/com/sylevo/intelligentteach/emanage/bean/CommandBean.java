package com.sylevo.intelligentteach.emanage.bean;

/**
 * One command tile: its icon (drawable id), its name and the command code sent to the devices.
 */
public class CommandBean {
    private int icon;
    private String name;
    private Integer cmd;

    public CommandBean(int icon, String name, Integer cmd) {
        this.icon = icon;
        this.name = name;
        this.cmd = cmd;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Integer getCmd() {
        return cmd;
    }
}
