package com.brinoro.example.item;

/**
 * A category, sub-category, brand or drawer entry: type is the server's next_view, or the drawer
 * entry's kind (home, fav, share, rate).
 */
public class ItemCategory {
    private String id;
    private String name;
    private String imageUrl;
    private String type;

    public ItemCategory() {
    }

    public ItemCategory(String id, String name, String type, String imageUrl) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
