// Portal stub routes for the content host (/opencontent/...): the portal logo for now.
package portal.stub;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Reply;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;

final class ContentHost {
    private ContentHost() {
    }

    static void register() {
        route("GET", "/opencontent/portals/([^/]+)/assets/images/([^/]+)", ContentHost::image);
    }

    private static Object image(Request r) throws Exception {
        r.server.requirePortal(r.group(1));
        String file = r.group(2);
        if (!file.startsWith("logo") || !file.endsWith(".png")) throw new Failure(404, "No such file: " + file);
        byte[] png = r.server.resource("logo.png");
        if (png == null) throw new Failure(404, "logo.png missing from the stub data");
        return new Reply(200, "image/png", png);
    }
}
