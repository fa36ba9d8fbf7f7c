/*
 * Mutable data holder for one film's details: descriptive text, numeric counts and rating, a list
 * of key-value text pairs, a list of comments and an ad. Every field is public and also has a
 * getter and a setter that only read or assign it, so callers may use either path. No method
 * validates, copies or derives a value, so whatever a caller stores is returned unchanged.
 */
package film.search.data;

import com.milavia.ninelive.beans.AdBean;

import java.util.List;

import model.ItemInfo;

public class FilmDetail {

    /**
     * Defaults to 0. Only setStatus changes it, and nothing in this class interprets its values.
     */
    public int status = 0;

    public String url;
    public String cover;
    public String title;
    public String region;

    /**
     * setTags stores the caller's array itself, so later edits to that array show through getTags.
     * It stays null until set.
     */
    public String[] tags;

    /**
     * The only fractional field; it defaults to 0.0, just as the int counts below default to 0.
     */
    public double rating;
    public int duration;
    public String genre;

    public int rank;
    public int totalCount;
    public int episodeCount;
    public String language;
    public String director;
    public String actor;
    /**
     * The year is held as text rather than as an int, so it is kept exactly as supplied.
     */
    public String year;
    public String summary;


    /**
     * Apart from status, this is the only field with an explicit start value. 150 holds until
     * setThumbHeight replaces it.
     */
    public int thumbHeight = 150;
    public int pageNum;

    /**
     * Null until setItems is called. The setter keeps the given list reference, so the caller and
     * this object share one list.
     */
    public List<TextPair> items;

    /**
     * The same sharing rule as items applies: setComments stores the passed list, and the field
     * stays null until assigned.
     */
    public List<ItemInfo> comments;

    /**
     * Null until setAd is called; getAd returns whatever was stored.
     */
    public AdBean ad;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void touch(int offset) {

    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setRegion(String region) {
        this.region = region;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public AdBean getAd() {
        return ad;
    }

    public List<ItemInfo> getComments() {
        return comments;
    }

    public List<TextPair> getItems() {
        return items;
    }

    public double getRating() {
        return rating;
    }

    public String getSummary() {
        return summary;
    }

    public String getActor() {
        return actor;
    }

    public String getDirector() {
        return director;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getYear() {
        return year;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public String getGenre() {
        return genre;
    }

    public String[] getTags() {
        return tags;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public int getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public String getLanguage() {
        return language;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public void setComments(List<ItemInfo> comments) {
        this.comments = comments;
    }

    public void setItems(List<TextPair> items) {
        this.items = items;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
