/*
 * Holds one store section as the server sends it: its id, name and picture name, all strings, set
 * one by one by ShowActivity.
 */
package supercode.ps.supercode.lists;

/**
 * One store section with its picture.
 */
public class list_department {
    private String section_id;
    private String section_name;
    private String img_name;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getImg_name() {
        return img_name;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }
}
