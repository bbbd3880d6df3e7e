/*
 * Holds a room's images: a room id, an author type and a list of HlImage entries, each with one
 * image URL, all through plain getters and setters.
 */
package com.solrivex.hotelactivity;

import java.util.List;

public class HImage {
    private List<HlImage> Locations;
    private String AuthorType;
    private String RoomId;

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public String getAuthorType() {
        return AuthorType;
    }

    public void setAuthorType(String authorType) {
        AuthorType = authorType;
    }

    public List<HlImage> getLocations() {
        return Locations;
    }

    public void setLocations(List<HlImage> locations) {
        Locations = locations;
    }

    /**
     * Inner, non-static class, so creating one in code needs an enclosing HImage instance.
     */
    public class HlImage {
        private String Url;

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }

}
