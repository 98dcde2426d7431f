# Stand-in handlers for the settings area (About's update check); exec'd by stubs/server.py.


@route('m.mallsite.example', '/api/jiuapp/api.php', 'version')
def version(req):
    return {'result': 'success', 'list': rows('SELECT ver, addr, log FROM version')}
