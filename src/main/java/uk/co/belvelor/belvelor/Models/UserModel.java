package uk.co.belvelor.belvelor.Models;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared holder of the user's data. Every value is a String, "" when unset.
 */
public final class UserModel {

    /**
     * Created by the first getInstance call and then kept for the life of the process; delete
     * empties it but never replaces it.
     */
    private static UserModel _instance;

    /**
     * Fields start as "" so getters give "" rather than null until a setter stores another value.
     */
    private String fName = "";
    private String lName = "";
    private String age = "";
    private String email = "";
    private String phone = "";
    private String zipCode = "";
    private String userID = "";
    private String leadStatusId = "";
    private String leadStatusDescription = "";
    private String leadStatusImageURL = "";
    private String createdAt = "";
    private String aboutUser = "";
    private String height = "";
    private String waist = "";
    private String hips = "";
    private String chest = "";
    private String eye = "";
    private String hairColour = "";
    private String hairLength = "";
    // content URIs of picked photos, and the server photo URLs
    private List<String> localImages = new ArrayList<>();
    // server photo URLs
    private List<String> images = new ArrayList<>();
    // paths of the picked photos
    private List<String> uploadQueue = new ArrayList<>();

    private UserModel() {}

    /**
     * Lazy creation: the first call makes the instance and every later call returns that same
     * object, so all screens share one state.
     */
    public static UserModel getInstance() {
        if (_instance == null) {
            _instance = new UserModel();
        }
        return _instance;
    }

    /**
     * Every value back to "" and every list emptied.
     */
    public void delete() {
        fName = lName = age = email = phone = zipCode = userID = leadStatusId = "";
        leadStatusDescription = leadStatusImageURL = createdAt = aboutUser = "";
        height = waist = hips = chest = eye = hairColour = hairLength = "";
        // The lists are cleared in place rather than replaced, so a list obtained earlier through
        // getImages or getFilesToUploadQueue is emptied as well.
        localImages.clear();
        images.clear();
        uploadQueue.clear();
    }

    public String getfName() { return fName; }
    public void setfName(String fName) { this.fName = fName; }

    public String getlName() { return lName; }
    public void setlName(String lName) { this.lName = lName; }

    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }

    public void setUserID(String userID) { this.userID = userID; }

    public String getLeadStatusId() { return leadStatusId; }
    public void setLeadStatusId(String leadStatusId) { this.leadStatusId = leadStatusId; }

    public String getLeadStatusDescription() { return leadStatusDescription; }
    public void setLeadStatusDescription(String leadStatusDescription) { this.leadStatusDescription = leadStatusDescription; }

    public String getLeadStatusImageURL() { return leadStatusImageURL; }
    public void setLeadStatusImageURL(String leadStatusImageURL) { this.leadStatusImageURL = leadStatusImageURL; }

    public String getCreatedAt() { return createdAt; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }

    public String getAboutUser() { return aboutUser; }
    public void setAboutUser(String aboutUser) { this.aboutUser = aboutUser; }

    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }

    public String getWaist() { return waist; }
    public void setWaist(String waist) { this.waist = waist; }

    public String getHips() { return hips; }
    public void setHips(String hips) { this.hips = hips; }

    public String getChest() { return chest; }
    public void setChest(String chest) { this.chest = chest; }

    public String getEye() { return eye; }
    public void setEye(String eye) { this.eye = eye; }

    public String getHairColour() { return hairColour; }
    public void setHairColour(String hairColour) { this.hairColour = hairColour; }

    public String getHairLength() { return hairLength; }
    public void setHairLength(String hairLength) { this.hairLength = hairLength; }

    /**
     * A copy: callers may change it without touching the model.
     */
    public List<String> getLocalImages() { return new ArrayList<>(localImages); }
    /**
     * Duplicates are kept; removing uses equals and takes out only the first match, so a URI added
     * twice and removed once is still listed once.
     */
    public void addLocalImage(String url) { localImages.add(url); }
    public void removeLocalImage(String url) { localImages.remove(url); }
    public void removeAllLocalImage() { localImages.clear(); }

    /**
     * Unlike getLocalImages this returns the live list, so a caller that adds or removes through
     * it changes the model and what getProfileImage gives.
     */
    public List<String> getImages() { return images; }
    public void addImage(String url) { images.add(url); }
    public void removeImage(String url) { images.remove(url); }

    /**
     * The first server photo, "" when there is none.
     */
    public String getProfileImage() { return images.isEmpty() ? "" : images.get(0); }

    /**
     * Live list as well; RegisterPhotoTest reads it directly to see the paths left after a delete.
     */
    public List<String> getFilesToUploadQueue() { return uploadQueue; }
    public void addPhotoToUploadQueue(String path) { uploadQueue.add(path); }
    /**
     * Empties only the queue; localImages keeps its URIs, so the two lists can then differ.
     */
    public void removeAllPhotoFromUploadQueue() { uploadQueue.clear(); }

    /**
     * Removes the queued path of the given URI.
     */
    public void removePhotoFromQueueWithFile(String url) { uploadQueue.remove(Uri.parse(url).getPath()); }

    /**
     * Prints every field, and each list in the form [a, b].
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "fName='" + fName + '\'' +
                ", lName='" + lName + '\'' +
                ", age='" + age + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", userID='" + userID + '\'' +
                ", leadStatusId='" + leadStatusId + '\'' +
                ", leadStatusDescription='" + leadStatusDescription + '\'' +
                ", leadStatusImageURL='" + leadStatusImageURL + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", aboutUser='" + aboutUser + '\'' +
                ", height='" + height + '\'' +
                ", waist='" + waist + '\'' +
                ", hips='" + hips + '\'' +
                ", chest='" + chest + '\'' +
                ", eye='" + eye + '\'' +
                ", hairColour='" + hairColour + '\'' +
                ", hairLength='" + hairLength + '\'' +
                ", localImages=" + localImages +
                ", images=" + images +
                ", uploadQueue=" + uploadQueue +
                '}';
    }
}
