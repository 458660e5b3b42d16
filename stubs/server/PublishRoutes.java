// Part of the stand-in for the app's API server (see StubServer and Routes): the endpoints of
// publishing: albums, voice, topic threads, the older composer.
package server;

final class PublishRoutes {

	private PublishRoutes() {
	}

	/** Serves the route; false when it isn't one of this area's. */
	static boolean api(String route, Call c) throws Exception {
		switch (route) {
		default:
			return false;
		}
	}
}
