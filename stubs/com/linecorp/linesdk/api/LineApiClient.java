// Stand-in for the LINE SDK, which no registry serves here: the API client the project holds as a
// type; no LINE service is reached.
package com.linecorp.linesdk.api;

public interface LineApiClient {
}
