package cn.sharesdk.framework;

// Stand-in for ShareSDK: the platform a share went through (only a name).

public class Platform {

    private String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
