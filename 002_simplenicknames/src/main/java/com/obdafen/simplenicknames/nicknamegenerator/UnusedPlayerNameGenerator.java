package com.obdafen.simplenicknames.nicknamegenerator;

import com.obdafen.simplenicknames.SimpleNicknamesMain;
import com.obdafen.simplenicknames.config.SharedConfig;
import com.obdafen.simplenicknames.nickname.ServerNicknameManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Generates a nickname based on unused player names that were harvested from an external API.
 */
public class UnusedPlayerNameGenerator extends NicknameGenerator {

    /**
     * %d is filled with the page number by buildHttpRequest. The query asks for names of 3 to 16
     * characters. The system property simplenicknames.namesApiUrlFormat points it elsewhere.
     */
    public static final String API_URL_FORMAT = System.getProperty("simplenicknames.namesApiUrlFormat", "https://laby.net/api/v3/names?order_by=available_from&order=ASC&page=%d&popularity=0&min_length=3&max_length=16&is_og=none");
    /**
     * A new fetch starts once fewer than this many names remain and no request is running.
     */
    int minStorageSize = 25;

    /**
     * Names are added from async completion threads while generateNicknameCandidate reads and
     * removes them.
     */
    private final List<String> unusedNames = new CopyOnWriteArrayList<>();
    private final HttpClient httpClient;
    private CompletableFuture<Void> currentRequest;


    public UnusedPlayerNameGenerator(ServerNicknameManager manager) {
        super(manager);
        this.httpClient = HttpClient.newHttpClient();
        // The first fetch starts here without waiting for it to finish.
        startPopulateUnusedNames();
    }

    private void startPopulateUnusedNames() {
        try {
            SimpleNicknamesMain.LOGGER.debug("Trying to fetch unused player names from API...");
            currentRequest = fetchRandomNames()
                .thenAcceptAsync(unusedNames::addAll);
        } catch (Exception e) {
            SimpleNicknamesMain.LOGGER.error("Failed to fetch unused player names from API!", e);
            // Only synchronous failures, such as a malformed URI, arrive here. Failures of the
            // async request surface later, at currentRequest.get().
            throw new RuntimeException(e);
        }
    }

    private CompletableFuture<List<String>> fetchRandomNames() throws URISyntaxException {
        int maxPages = SharedConfig.getMaxApiPage();
        // nextInt(maxPages) yields 0 to maxPages-1, so pages run from 1 to maxPages; for example,
        // 10 gives pages 1 to 10. maxPages must be positive, or nextInt throws
        // IllegalArgumentException.
        int page = random.nextInt(maxPages) + 1;
        HttpRequest request = buildHttpRequest(page);

        return httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
            .thenApplyAsync(response -> {
                List<String> newNames = new ArrayList<>(25);
                String responseBody = response.body();
                SimpleNicknamesMain.LOGGER.debug("API Response: {}", responseBody);

                JsonElement responseJson = new Gson().fromJson(responseBody, JsonElement.class);
                // The body must be a JSON array of objects, each with a "name" string. Any other
                // shape throws and fails the future.
                JsonArray namesArray = responseJson.getAsJsonArray();

                for (JsonElement nameElement : namesArray) {
                    String name = nameElement.getAsJsonObject().get("name").getAsString();
                    newNames.add(name);
                }

                return newNames;
            });
    }

    private static HttpRequest buildHttpRequest(int page) throws URISyntaxException {
        String url = String.format(
            API_URL_FORMAT,
            page
        );
        // Configure a timeout of 5 seconds
        Duration timeout = Duration.ofSeconds(5);
        // If the response takes longer than the 5-second timeout, the future completes
        // exceptionally.
        return HttpRequest.newBuilder()
            .uri(new URI(url))
            .timeout(timeout)
            .GET()
            .build();
    }

    @Override
    public String generateNicknameCandidate() {

        SimpleNicknamesMain.LOGGER.debug("Generating nickname candidate now...");
        SimpleNicknamesMain.LOGGER.debug("Current unused names: {}", unusedNames);
        // refill if running out
        if (unusedNames.size() < minStorageSize && (currentRequest == null || currentRequest.isDone())) {
            // Only one fetch runs at a time, because a new one starts only after the previous one
            // is done.
            startPopulateUnusedNames();
        }

        // wait for filled list if request is still running
        if (unusedNames.isEmpty()) {
            try {
                // This blocks the calling thread until the fetch finishes, and a failed fetch is
                // rethrown as a RuntimeException.
                currentRequest.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Names are handed out in fetch order, each one at most once. A fetch that brought no
        // names, such as a page past the last one, gives null.
        return unusedNames.isEmpty() ? null : unusedNames.remove(0);
    }
}
