package backend;

// Stand-in for the app's backend (the xcadmin server and its SMS gateway): the in-memory state,
// read by Gson from seed.json beside this class. Field names are those of seed.json.

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Seed {

    int sharePoints;      // points one share earns
    double pointRate;     // money one point is worth
    int pointsPerOrder;   // most points one order may use
    int shakesPerDay;
    String newUserLevel;
    List<Area> areas;
    List<Weather> weather;
    List<SystemAd> systemAds;
    List<Ad> ads;
    List<Facade> facades;
    List<Discovery> discoveries;
    List<Bonus> bonuses;
    List<User> users;

    static class Area {
        int areaId;
        String areaName;
    }

    static class Weather {
        int areaId;
        String temperature, cleanCar, weather, wind, limit, picture;
    }

    static class SystemAd {
        int id;
        String adName, adPicture, adContent, releaseTime;
    }

    static class Ad {
        int areaId, facadeId, systemId; // facadeId 0: a system ad, systemId names it
        String place, adPic;            // place: home or facade
    }

    static class Facade {
        int id, areaId, waiting;
        String name, picture, address, telphone, bussinessHours;
        double lat, lon, score;          // score stands until the first rating, then the average of the ratings
        List<Service> osList;
        List<Integer> ratings = new ArrayList<>();
    }

    static class Service {
        int id, surplusCount;
        String otherName, otherContent, otherIcon;
        double appPrice;
    }

    static class Discovery {
        int id, areaId;
        String name, picture, content, crTime;
    }

    static class Bonus {
        int id, point;
        String startTime, endTime;
    }

    static class User {
        int id, points, experCount, expright, signedDaysBeforeToday;
        String phone, password, nikeName, levelName, refereeCode;
        List<Order> orders = new ArrayList<>();
        List<PointRecord> pointRecords = new ArrayList<>();
        Set<Integer> claimed = new HashSet<>();            // bonus ids
        transient Set<LocalDate> signed = new HashSet<>(); // days signed in
        transient LocalDate shakeDay;
        transient int shakesUsed;                           // on shakeDay
    }

    static class Order {
        int id, facadeId, serviceId, usePoint, score;       // score 0: not rated yet
        String dealCode, securityCode, orderTime, dealTime, validityTime, useTime;
    }

    static class PointRecord {
        int id, count;
        String type, time;

        PointRecord(int id, String type, int count, String time) {
            this.id = id;
            this.type = type;
            this.count = count;
            this.time = time;
        }
    }
}
