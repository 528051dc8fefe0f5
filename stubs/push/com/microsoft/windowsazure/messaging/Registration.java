/*
 * Stand-in for the Azure Notification Hubs registration (com.microsoft.windowsazure.messaging),
 * which no registry here serves.
 */
package com.microsoft.windowsazure.messaging;

public class Registration {

    private final String registrationId;

    Registration(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
