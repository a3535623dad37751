/*
 * A category's id and display name, read from cat_id and cat_name.
 */
package magic.video.app.model;

public class Category {
    public String id, name;
}
