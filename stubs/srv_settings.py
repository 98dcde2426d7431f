"""Stand-in handler for the settings (J16): the published version, for About's update check."""


@route('m.mallsite.example', '/api/jiuapp/api.php', 'version')
def version(req):
    return {'result': 'success', 'list': rows('SELECT ver, addr, log FROM version')}
