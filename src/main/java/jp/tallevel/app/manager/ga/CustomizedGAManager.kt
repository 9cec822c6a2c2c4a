package jp.tallevel.app.manager.ga

import jp.tallevel.core.manager.ga.GAManager

/**
 * このアプリの GA マネージャー。MyApplication.createGAManager で作られ、getCustomizedGAManager で取り出される
 */
class CustomizedGAManager : GAManager()
