/*
 * Holds one project entry of a résumé: title, the job title held, start and finish times, and a
 * description. Its accessors do no validation.
 */
package com.rendavo.app.bean.resume;

public class UserProjectInfo {

    /**
     * A boxed Long, so an unset id is null rather than 0.
     */
    private Long id;
    private String title;
    private String jobTitle;
    /**
     * Start and finish times are plain strings; no format or ordering between them is enforced
     * here.
     */
    private String startTime;
    private String finishTime;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
