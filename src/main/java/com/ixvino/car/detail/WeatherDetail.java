/*
 * Bundles one weather report as six strings: temperature, cleanCar, weather, wind, limit and
 * picture. Every field is text, so numeric values such as the temperature are stored and returned
 * unparsed, and any field is null until its setter runs.
 */
package com.ixvino.car.detail;

/**
 * 描述：天气详情。<br/>
 */
public class WeatherDetail {
    private String temperature; //气温
    private String cleanCar; //洗车指数
    private String weather;
    private String wind;
    private String limit; //今日限行
    private String picture;

    public WeatherDetail() {
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCleanCar() {
        return cleanCar;
    }

    public void setCleanCar(String cleanCar) {
        this.cleanCar = cleanCar;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
