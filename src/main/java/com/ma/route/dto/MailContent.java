package com.ma.route.dto;

// Stores the mail template and the status it came with
public class MailContent {

    /**
     * Both values are fixed at construction; there are no setters.
     */
    private String template;
    private String status;

    public MailContent(String template, String status) {
        this.template = template;
        this.status = status;
    }

    public String getTemplate() {
        return template;
    }

    public String getStatus() {
        return status;
    }
}
