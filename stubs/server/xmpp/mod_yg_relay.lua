-- Stand-in for the vendor XMPP server's yg-ai service (a prosody module, loaded by ProsodyServer).
-- The app sends its yg-ai IQs (check_exist, commitToken, getRobotVersion, ...) without a 'to', i.e.
-- to its own account. This module hands each one, wrapped in <relay xmlns='backome:yg-ai-relay'/>,
-- to the full JID named by yg_service_jid (the robot stand-in client), which answers the sender
-- directly with the same id; without that client the sender gets service-unavailable.
-- A session replaced by a new login with the same resource is closed with the condition 'conflict'
-- alone: prosody adds a <text/>, which Smack 3.2.1 would report as the error's name.
local st = require "util.stanza";
local service = module:get_option_string("yg_service_jid");

module:hook("iq/self", function(event)
	local origin, stanza = event.origin, event.stanza;
	local child = stanza.tags[1];
	local xmlns = child and child.attr.xmlns or "";
	if xmlns:sub(1, 6) ~= "yg-ai:" or (stanza.attr.type ~= "get" and stanza.attr.type ~= "set") then
		return;
	end
	if not service or not prosody.full_sessions[service] then
		origin.send(st.error_reply(stanza, "cancel", "service-unavailable"));
		return true;
	end
	local relayed = st.iq({ type = stanza.attr.type, id = stanza.attr.id, from = origin.full_jid, to = service })
		:tag("relay", { xmlns = "backome:yg-ai-relay" }):add_child(st.clone(child));
	prosody.full_sessions[service].send(relayed);
	return true;
end, 10);

module:hook("pre-session-close", function(event)
	if type(event.reason) == "table" and event.reason.condition == "conflict" then
		event.reason = { condition = "conflict" };
	end
end);
