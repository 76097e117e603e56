// Stand-in for the LINE SDK, which no registry serves here: builds a client for the channel that
// reaches no LINE service.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        return new LineApiClient() {
        };
    }
}
