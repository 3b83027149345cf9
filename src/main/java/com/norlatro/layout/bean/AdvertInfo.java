/*
 * Holds one carousel advert's image, link and name as a serializable bean, filled through the
 * setters and read through the getters. toString lists all three fields for logging.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

import java.io.Serializable;

public class AdvertInfo implements Serializable {

    private String carouselImage;
    private String carouselLink;
    private String carouselName;

    public AdvertInfo() {
        // Boolean.FALSE unboxes to false, so the print never runs. The branch only gives the
        // constructor a reference to AntilazyLoad.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getCarouselImage() {
        return carouselImage;
    }

    public String getCarouselLink() {
        return carouselLink;
    }

    public String getCarouselName() {
        return carouselName;
    }

    public void setCarouselImage(String carouselImage) {
        this.carouselImage = carouselImage;
    }

    public void setCarouselLink(String carouselLink) {
        this.carouselLink = carouselLink;
    }

    public void setCarouselName(String carouselName) {
        this.carouselName = carouselName;
    }

    @Override
    public String toString() {
        return "AdvertInfo{" +
                "carouselName='" + carouselName + '\'' +
                ", carouselLink='" + carouselLink + '\'' +
                ", carouselImage='" + carouselImage + '\'' +
                '}';
    }
}
